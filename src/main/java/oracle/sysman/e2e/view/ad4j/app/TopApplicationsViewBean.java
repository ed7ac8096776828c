/*
 * View bean for the top applications region; an action event refreshes the component with id
 * "appTbl".
 */
package oracle.sysman.e2e.view.ad4j.app;

import javax.faces.event.ActionEvent;

import oracle.sysman.e2e.view.ad4j.base.BaseRegionViewBean;
import oracle.sysman.e2e.view.ad4j.utils.UIUtil;

public class TopApplicationsViewBean extends BaseRegionViewBean {

    @Override
    public void refreshComponent(ActionEvent actionEvent) {
        UIUtil.refreshComponents("appTbl");
    }

}
