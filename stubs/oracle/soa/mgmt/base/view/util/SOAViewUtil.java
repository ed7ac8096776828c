/*
 * Stand-in for the SOA console's view helper oracle.soa.mgmt.base.view.util.SOAViewUtil. The SOA
 * console's own pages are not rebuilt here; only the members that this project's code calls: they
 * open and close a page's popup.
 */
package oracle.soa.mgmt.base.view.util;

import javax.faces.component.UIComponent;

import oracle.adf.view.rich.component.rich.RichPopup;

public class SOAViewUtil
{
  /** Opens the popup. */
  public static void showPopup(UIComponent popup)
  {
    ((RichPopup) popup).show(new RichPopup.PopupHints());
  }

  /** Closes the popup. */
  public static void hidePopup(UIComponent popup)
  {
    ((RichPopup) popup).hide();
  }
}
