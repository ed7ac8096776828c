/*
 * View bean for the top database modules region; an action event refreshes the component with id
 * "dmdTbl".
 */
package oracle.sysman.e2e.view.ad4j.dbmodule;

import javax.faces.event.ActionEvent;

import oracle.sysman.e2e.view.ad4j.base.BaseRegionViewBean;
import oracle.sysman.e2e.view.ad4j.utils.UIUtil;

public class TopDBModulesViewBean extends BaseRegionViewBean {
    @Override
    public void refreshComponent(ActionEvent actionEvent) {
        UIUtil.refreshComponents("dmdTbl");
    }
}
