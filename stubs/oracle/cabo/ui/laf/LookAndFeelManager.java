/*
 * Stand-in for the web UI framework's oracle.cabo.ui.laf.LookAndFeelManager, which holds the
 * renderers' extensions; the renderer is not rebuilt. Not served by any registry: only the members
 * that this project's code calls, written from the callers.
 */
package oracle.cabo.ui.laf;

import java.util.ArrayList;
import java.util.List;

public class LookAndFeelManager {
  private static final LookAndFeelManager s_default = new LookAndFeelManager();

  private final List<Object> _extensions = new ArrayList<Object>();

  public static LookAndFeelManager getDefaultLookAndFeelManager() {
    return s_default;
  }

  public synchronized void registerUIExtension(Object extension) {
    _extensions.add(extension);
  }
}
