/*
 * Keeps the BRSE tab container bound from the page, so BRSEModelHandler can reach it by the
 * brse_reference name and switch its tabs.
 */
package oracle.sysman.emai.view.sca.share.decision.engine;

import oracle.sysman.emai.view.sca.share.SCAModelView;

import org.apache.myfaces.trinidad.component.UIXComponent;

/*********************************************************
 * The bean is used to store the brseTab component.
 ******************************************************/
public final class BRSERefHandler extends SCAModelView{
  /**
   * Null until the page binds it; while null, BRSEModelHandler only records the tab id.
   */
  private UIXComponent brseTab = null;
  public static final String BEAN_NAME = "brse_reference";
  
  public void setBRSETab(UIXComponent brseTab)
  {
    this.brseTab = brseTab;
  }

  public UIXComponent getBRSETab()
  {
    return brseTab;
  }
}
