/*
 * View bean for the top database schemas region; an action event refreshes the component with id
 * "dschTbl".
 */
package oracle.sysman.e2e.view.ad4j.dbschema;

import javax.faces.event.ActionEvent;

import oracle.sysman.e2e.view.ad4j.base.BaseRegionViewBean;
import oracle.sysman.e2e.view.ad4j.utils.UIUtil;

public class TopDBSchemasViewBean extends BaseRegionViewBean {

    @Override
    public void refreshComponent(ActionEvent actionEvent) {
        UIUtil.refreshComponents("dschTbl");
    }
}
