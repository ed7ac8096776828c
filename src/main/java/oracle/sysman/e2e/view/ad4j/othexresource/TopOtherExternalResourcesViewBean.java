/*
 * On the inherited refresh action, only the table with component id othrTbl is re-rendered; all
 * other behaviour comes from the base region view bean.
 */
package oracle.sysman.e2e.view.ad4j.othexresource;

import javax.faces.event.ActionEvent;

import oracle.sysman.e2e.view.ad4j.base.BaseRegionViewBean;
import oracle.sysman.e2e.view.ad4j.utils.UIUtil;

/**
 * View bean for Top Other External Resources page.
 */
public class TopOtherExternalResourcesViewBean extends BaseRegionViewBean
{
  @Override
  public void refreshComponent(ActionEvent actionEvent)
  {
    UIUtil.refreshComponents("othrTbl");
  }
}
