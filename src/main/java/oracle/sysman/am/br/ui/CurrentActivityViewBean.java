/*
 * Holds the target and type for a current-activity view and builds a localized title from them,
 * naming the target when one is set. The title is computed on the first getTitle call and cached.
 */
package oracle.sysman.am.br.ui;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class CurrentActivityViewBean {
  
  public static final String BEAN_NAME = "am_br_AmCurrentActivityView";	
  
  private ResourceBundle m_resourceBundle = null;
  private String m_target = null;
  private String m_type = null;
  private String m_title = null;
  
  public CurrentActivityViewBean() {
    m_resourceBundle = ResourceBundle.getBundle("oracle.sysman.am.br.ui.rsc.AmBrUiMsg", NLSUtil.getClientLocale());
  }
  
  /**
   * MessageFormat puts the target name into the bundle pattern's placeholder; with no target, the
   * plain title is used.
   */
  public String getCurrentActivityTitle() {
    if (getTarget() != null) {
      return MessageFormat.format(m_resourceBundle.getString("CURRENT_ACTIVITY_WITH_TARGET"), getTarget());
    }
    return m_resourceBundle.getString("CURRENT_ACTIVITY");
  }

  public void setTarget(String m_target) {
    this.m_target = m_target;
  }

  public String getTarget() {
    return m_target;
  }

  public void setType(String m_type) {
    this.m_type = m_type;
  }

  public String getType() {
    return m_type;
  }
  
  /**
   * Once cached, the title stays the same even if setTarget is called later.
   */
  public String getTitle() {
    if (m_title == null) {
      m_title = getCurrentActivityTitle();
    }
    return m_title;
  }
}
