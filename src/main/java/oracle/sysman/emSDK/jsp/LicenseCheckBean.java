package oracle.sysman.emSDK.jsp;

import oracle.cabo.ui.BaseMutableUINode;

/**
 * A UI node around links and images of a page: when the page renders, its children are shown
 * only where the management packs that their destinations need are licensed. The UI renderers
 * are not rebuilt, so it holds its children and renders nothing.
 */
public class LicenseCheckBean extends BaseMutableUINode
{
  public LicenseCheckBean()
  {
  }
}
