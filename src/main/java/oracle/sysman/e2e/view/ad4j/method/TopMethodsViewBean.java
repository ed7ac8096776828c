/*
 * On the inherited refresh action, the component ids mthdTbl, pkgTbl and clsTbl are re-rendered so
 * the method, package and class tables update together.
 */
package oracle.sysman.e2e.view.ad4j.method;

import javax.faces.event.ActionEvent;

import oracle.sysman.e2e.view.ad4j.base.BaseRegionViewBean;
import oracle.sysman.e2e.view.ad4j.utils.UIUtil;

/**
 * View bean for Top Methods page.
 */
public class TopMethodsViewBean extends BaseRegionViewBean
{
  @Override
  public void refreshComponent(ActionEvent actionEvent)
  {
    UIUtil.refreshComponents("mthdTbl");
    UIUtil.refreshComponents("pkgTbl");
    UIUtil.refreshComponents("clsTbl");
  }
}
