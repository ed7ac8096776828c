/*
 * Defines the four re-evaluation states (IN_PROGRESS, ERROR, SUCCESSFUL, SKIPPED), each with an
 * integer code, a localized label looked up through UIUtils by message key, and an image path for
 * the UI icon.
 */
package oracle.sysman.core.event.console.model.reevaluate;

import oracle.sysman.core.event.console.UIUtils;

/**
 * Enumeration for reevaluate status.
 *
 */
public enum ActionStatusEnum
{
  IN_PROGRESS(-1),
  ERROR(0),
  SUCCESSFUL(1),
  SKIPPED(2);

  private final static long serialVersionUID = 1L;
  /**
   * Set only by the constructor and separate from ordinal(): IN_PROGRESS has code -1 but ordinal
   * 0, and ERROR has code 0 but ordinal 1.
   */
  private int code;

  /**
   * These message keys are the same ones ActionStatusImpl uses for its fallback summary, so a
   * label and a fallback summary for the same status show the same text.
   */
  private final String MSG_STATUS_SUMMARY_IN_PROGRESS = "STATUS_SUMMARY_IN_PROGRESS";
  private final String MSG_EVENT_STATUS_SUMMARY_ERROR = "STATUS_SUMMARY_ERROR";
  private final String MSG_STATUS_SUMMARY_SUCCESSFUL = "STATUS_SUMMARY_SUCCESSFUL";
  private final String MSG_STATUS_SUMMARY_SKIPPED = "STATUS_SUMMARY_SKIPPED";
  private final String MSG_STATUS_SUMMARY_NA = "STATUS_SUMMARY_NA";

  private ActionStatusEnum(int c)
  {
    code = c;
  }

  public int getCode()
  {
    return code;
  }

  /**
   * Helper to get the label associated to this status
   * 
   * @return the locale dependent display label of this status
   */
  public String getLabel()
  {
    // Constants are compared by identity. For example, ERROR resolves the key STATUS_SUMMARY_ERROR
    // through UIUtils.
    if (this == ActionStatusEnum.IN_PROGRESS)
      return UIUtils.getUiMessage(MSG_STATUS_SUMMARY_IN_PROGRESS);
    else if(this == ActionStatusEnum.ERROR)
      return UIUtils.getUiMessage(MSG_EVENT_STATUS_SUMMARY_ERROR);
    else if(this == ActionStatusEnum.SUCCESSFUL)
      return UIUtils.getUiMessage(MSG_STATUS_SUMMARY_SUCCESSFUL);
    else if(this == ActionStatusEnum.SKIPPED)
      return UIUtils.getUiMessage(MSG_STATUS_SUMMARY_SKIPPED);
    else
      return UIUtils.getUiMessage(MSG_STATUS_SUMMARY_NA); 
        
  }
  
  /**
   * Returns a resource path for the status icon, or an empty string for any constant not matched
   * below.
   */
  public String getIconSource()
  {
    if (this == ActionStatusEnum.IN_PROGRESS)
      return "/images/processWind_ena.png";
    else if(this == ActionStatusEnum.ERROR)
      return "/images/title_error.png";
    else if(this == ActionStatusEnum.SUCCESSFUL)
      return "/images/checkmarkBlue.png";
    else if(this == ActionStatusEnum.SKIPPED)
      return "/images/ignored_ena.png";
    else
      return "";
  }

}
