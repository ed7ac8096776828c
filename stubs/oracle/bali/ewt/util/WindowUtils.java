/*
 * Stand-in for the desktop UI toolkit's oracle.bali.ewt.util.WindowUtils, handing on to Swing. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.bali.ewt.util;

import java.awt.Window;

/**
 * Stand-in for the desktop UI toolkit's WindowUtils, window placing; only the members its callers use.
 */
public class WindowUtils
{
  public static void centerWindow(Window window)
  {
    window.setLocationRelativeTo(window.getOwner());
  }
}
