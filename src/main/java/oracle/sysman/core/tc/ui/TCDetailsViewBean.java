/*
 * Declares a private toolbar button field and a no-argument constructor, with no other members.
 */
package oracle.sysman.core.tc.ui;

import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;

public class TCDetailsViewBean {
  private RichCommandToolbarButton hiddenButton = null;

  public TCDetailsViewBean() {
    super();
  }
  
}
