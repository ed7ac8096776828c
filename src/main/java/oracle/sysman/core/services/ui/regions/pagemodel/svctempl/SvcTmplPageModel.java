/*
 * Tracks whether the template page shows its confirmation and warning messages. The two message
 * getters switch their flag from "hide" to "show" once the update result and success message are
 * both set.
 */
package oracle.sysman.core.services.ui.regions.pagemodel.svctempl;

public class SvcTmplPageModel
{

  private String updateResult = null;
  private String updateSucceededMessage = null;
  private String confMsg = "hide";
  private String warnMsg = "hide";

  public SvcTmplPageModel()
  {
  }

  public void setUpdateResult(String updateResult)
  {
    this.updateResult = updateResult;
  }

  public String getUpdateResult()
  {
    return updateResult;
  }

  public void setUpdateSucceededMessage(String updateSucceededMessage)
  {
    this.updateSucceededMessage = updateSucceededMessage;
  }

  public String getUpdateSucceededMessage()
  {
    return updateSucceededMessage;
  }

  public void setConfMsg(String confMsg)
  {
    this.confMsg = confMsg;
  }

  public void setWarnMsg(String warnMsg)
  {
    this.warnMsg = warnMsg;
  }

  public String getWarnMsg()
  {
    // Switches to "show" only when the result contains "showWarning" and a success message exists.
    // The flag then stays "show" until setWarnMsg is called, even if the result changes.
    if ((getUpdateResult() != null) &&
        (getUpdateSucceededMessage() != null) &&
        (getUpdateResult().indexOf("showWarning") >= 0))
      warnMsg = "show";
    return warnMsg;
  }

  public String getConfMsg()
  {
    // Same latching rule as getWarnMsg, but keyed on "updateSucceeded", so a single result string
    // containing both markers shows both messages.
    if ((getUpdateResult() != null) &&
        (getUpdateSucceededMessage() != null) &&
        (getUpdateResult().indexOf("updateSucceeded") >= 0))
      confMsg = "show";
    return confMsg;
  }
}
