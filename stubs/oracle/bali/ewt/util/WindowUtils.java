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
