package oracle.sysman.emai.rsc.mds.progress;

import java.util.ListResourceBundle;

/**
 *  Messages used in the progress job feature UI.
 */
public class ProgressMsg extends ListResourceBundle
{

  /**
   * Returns the shared static table; ListResourceBundle indexes it once, so a duplicate key would
   * make one entry replace the other.
   */
  protected Object[][] getContents()
  {
    return contents;
  }

  /**
   * ALL MESSAGE IDs FROM this FILE
   *
   * DEFAULT_PROGRESS_MESSAGE
   * NO_INTERRUPTION_MESSAGE
   * TAKES_TIME_MESSAGE
   * PROGRESS_BAR_TOOLTIP
   */
  static final Object[][] contents = {

			  {ProgressMsgID.DEFAULT_PROGRESS_MESSAGE,
			  "Operation in progress."},
                          
			  {ProgressMsgID.NO_INTERRUPTION_MESSAGE,
			  "This operation cannot be cancelled. It will continue even if the dialog/window is closed."},

			  {ProgressMsgID.TAKES_TIME_MESSAGE,
			  "This may take several minutes."},

			  {ProgressMsgID.PROGRESS_BAR_TOOLTIP,
			  "In Progress"}

  };

}
