/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.component.rich.RichPopup, a popup (a dialog, a note window or a context
 * menu). Its renderer is not rebuilt: the popup holds its children, and show() (hide()) marks it to be
 * shown (hidden) with the response, repainting it. Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package oracle.adf.view.rich.component.rich;

import org.apache.myfaces.trinidad.component.UIXComponentBase;
import org.apache.myfaces.trinidad.context.RequestContext;

public class RichPopup extends UIXComponentBase {
  public String getFamily() {
    return "oracle.adf.Popup";
  }

  /** How a popup is shown (its alignment and launcher); the defaults when none is set. */
  public static class PopupHints extends java.util.EnumMap<PopupHints.HintTypes, Object> {
    /** What a hint sets: the component the popup aligns to or is launched from, and the alignment. */
    public enum HintTypes { HINT_ALIGN_ID, HINT_ALIGN, HINT_LAUNCH_ID }

    /** Where the popup stands against the component it aligns to. */
    public enum AlignTypes { ALIGN_END_BEFORE, ALIGN_AFTER_START, ALIGN_AFTER_END, ALIGN_OVERLAP, ALIGN_END_AFTER, ALIGN_BEFORE_END }

    public PopupHints() {
      super(HintTypes.class);
    }

    /** Sets the hint and gives these hints back, for the next one. */
    public PopupHints add(HintTypes type, Object value) {
      put(type, value);
      return this;
    }
  }

  /** Marks the popup to be shown, with its hints, and repaints it with the response. */
  public void show(PopupHints hints) {
    getAttributes().put("shown", Boolean.TRUE);
    getAttributes().put("popupHints", hints);
    RequestContext.getCurrentInstance().addPartialTarget(this);
  }

  /** Closes the popup as a cancel, marking it hidden and canceled, and repaints it with the response. */
  public void cancel() {
    getAttributes().put("shown", Boolean.FALSE);
    getAttributes().put("canceled", Boolean.TRUE);
    RequestContext.getCurrentInstance().addPartialTarget(this);
  }

  /** Marks the popup to be hidden and repaints it with the response. */
  public void hide() {
    getAttributes().put("shown", Boolean.FALSE);
    RequestContext.getCurrentInstance().addPartialTarget(this);
  }

  /** When the popup's content is delivered: immediate, lazy, or lazyUncached (again at each showing). */
  public void setContentDelivery(String contentDelivery) {
    getAttributes().put("contentDelivery", contentDelivery);
  }
}
