package oracle.sysman.emSDK.view.train;

import oracle.sysman.core.view.taskflow.TaskflowUtil;

/**
 * Utility handling navigation of the train.
 */
public class TrainNavigationUtil
{
  /**
   * Constructor
   */
  public TrainNavigationUtil()
  {
    super();
  }

  /**
   * Store the URL of the launching page, so that the train can return to the launching page when
   * it is exited.
   */
  public static void storeCurrentURL()
  {
    // Must be called before the train is launched; otherwise the train falls back to a default
    // return URL on exit.
    TaskflowUtil.storeCurrentURL();
  }

}
