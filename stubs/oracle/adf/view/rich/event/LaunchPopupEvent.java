/*
 * Stand-in for the application-development framework's oracle.adf.view.rich.event.LaunchPopupEvent,
 * the event of a list-of-values field whose popup (its search dialog, or its list of suggestions) is
 * about to open, raised by that field. Not served by any registry: it carries the popup's type, and a
 * listener may keep the popup from opening.
 */
package oracle.adf.view.rich.event;

import javax.faces.component.UIComponent;
import javax.faces.event.FacesEvent;
import javax.faces.event.FacesListener;

public class LaunchPopupEvent extends FacesEvent {
  public enum PopupType { SEARCH_DIALOG, SUGGESTIONS }

  private PopupType m_popupType;
  private boolean m_launchPopup = true;

  public LaunchPopupEvent(UIComponent source) {
    super(source);
  }

  public LaunchPopupEvent(UIComponent source, PopupType popupType) {
    super(source);
    m_popupType = popupType;
  }

  public PopupType getPopupType() {
    return m_popupType;
  }

  /** Whether the popup opens; true unless a listener turned it off. */
  public void setLaunchPopup(boolean launchPopup) {
    m_launchPopup = launchPopup;
  }

  public boolean isAppropriateListener(FacesListener listener) {
    return false;
  }

  public void processListener(FacesListener listener) {
  }
}
