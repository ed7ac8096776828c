/*
 * Gives a region view bean an action listener that redraws the package table component with the id
 * pkgTbl.
 */
package oracle.sysman.e2e.view.ad4j.pkg;

import javax.faces.event.ActionEvent;

import oracle.sysman.e2e.view.ad4j.base.BaseRegionViewBean;
import oracle.sysman.e2e.view.ad4j.utils.UIUtil;

public class TopPackagesViewBean extends BaseRegionViewBean {

    public void refreshComponent(ActionEvent actionEvent) {
        UIUtil.refreshComponents("pkgTbl");
    }
}
