package oracle.sysman.core.app.conf;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Definition for a UI view group. The ViewGroupDef contains the configuration details in
 * support of the view group environment in the UI.  The view group provides a mechanism
 * by which groups of views can be related.
 */
public class ViewGroupDef {

  private static Logger      log                   = Logger.getLogger(ViewGroupDef.class);

  private String             m_id                  = null;

  /**
   * Set to an empty list in the constructor, so the getter never returns null.
   */
  private List<String>       m_viewIDPatterns      = null;

  public ViewGroupDef(String id) {
    m_id = id;
    m_viewIDPatterns = new ArrayList<String>();
  }

  public String getId() {
    return m_id;
  }

  /**
   * Patterns are added through the returned list; matching against view ids is done by callers.
   */
  public List<String> getViewIDPatterns() {
    return m_viewIDPatterns;
  }
}
