/*
 * Holds bindings for two popups, and each cancel listener hides its bound popup. The matching
 * setter must have run before a cancel event, or the listener throws NullPointerException.
 */
package oracle.sysman.core.security.ui.overview;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;

public class SecureCommOverviewAccessBean
{
  private RichPopup consolePopup; 
  private RichPopup uploadPopup; 

  public void cancelConsolePopupListener(ActionEvent actionEvent)
  {
    getConsolePopup().hide();
  }

  public void cancelUploadPopupListener(ActionEvent actionEvent)
  {
    getUploadPopup().hide();
  }

  public void setConsolePopup(RichPopup consolePopup)
  {
    this.consolePopup = consolePopup;
  }

  public RichPopup getConsolePopup()
  {
    return consolePopup;
  }

  public void setUploadPopup(RichPopup uploadPopup)
  {
    this.uploadPopup = uploadPopup;
  }

  public RichPopup getUploadPopup()
  {
    return uploadPopup;
  }
}
