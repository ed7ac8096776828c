package oracle.sysman.emai.rsc.mds.progress;

import java.util.ListResourceBundle;

/**
 *  Messages used in the progress job feature UI.
 */
public class ProgressMessageRes extends ListResourceBundle
{

  /**
   * ListResourceBundle reads this array when first used, so the bundle shares the static table and
   * no copy is made.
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

			  {ProgressMessageID.DEFAULT_PROGRESS_MESSAGE,
			  "Operation in progress."},
                          
			  {ProgressMessageID.NO_INTERRUPTION_MESSAGE,
			  "This operation cannot be cancelled. It will continue even if the dialog/window is closed."},

			  {ProgressMessageID.TAKES_TIME_MESSAGE,
			  "This may take several minutes."},

			  {ProgressMessageID.PROGRESS_BAR_TOOLTIP,
			  "In Progress"}

  };

}
