/*
 * When a tab whose component id contains "dbmshtab" is expanded, fetches the view-scoped
 * SoftwareTreeModel and builds its tree. initializeSoftwareTree does nothing if the tree already
 * exists.
 */
package oracle.sysman.db.dbmachine.ui;

import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.DisclosureEvent;

public class SoftwareTreeUiBean {

    public void onTabClick(DisclosureEvent disclosureEvent) {
        if (disclosureEvent.getComponent().getId().indexOf("dbmshtab") > -1) {
            if (disclosureEvent.isExpanded()) {
                SoftwareTreeModel treeModelBean = (SoftwareTreeModel)AdfUtil.resolveVariable("viewScope.xa_dbmachine_softwareTreeModel");
                treeModelBean.initializeSoftwareTree();
            }
        }
    }
}
