/*
 * View bean for the top database actions region; an action event refreshes the component with id
 * "dactTbl".
 */
package oracle.sysman.e2e.view.ad4j.dbaction;

import javax.faces.event.ActionEvent;

import oracle.sysman.e2e.view.ad4j.base.BaseRegionViewBean;
import oracle.sysman.e2e.view.ad4j.utils.UIUtil;

public class TopDBActionsViewBean extends BaseRegionViewBean {

    @Override
    public void refreshComponent(ActionEvent actionEvent) {
        UIUtil.refreshComponents("dactTbl");
    }
}
