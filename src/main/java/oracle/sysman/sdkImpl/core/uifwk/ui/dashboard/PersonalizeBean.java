package oracle.sysman.sdkImpl.core.uifwk.ui.dashboard;

import java.io.Serializable;

/**
 * The page's personalization (view scope, sdkImpl_core_uifwk_personalize_bean): whether the page
 * can be personalized, which it can once its bindings hold the page editor's region.
 */
public class PersonalizeBean implements Serializable
{
  private boolean m_enabled = false;

  public boolean isEnabled()
  {
    return m_enabled;
  }

  public void setEnabled(boolean enabled)
  {
    m_enabled = enabled;
  }
}
