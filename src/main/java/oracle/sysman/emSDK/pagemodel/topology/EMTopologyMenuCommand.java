/*
 * A menu command that changes display settings on the active topology model based on its command
 * id, and shows those settings as the checked state of toggle menu items. Both execute and
 * getMenuItem match getId() against the same fixed ids and fetch the model again on every access.
 * An id that matches nothing leaves the model unchanged.
 */
package oracle.sysman.emSDK.pagemodel.topology;

import oracle.sysman.emSDK.model.topology.EMTopologyObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.pagemodel.menu.EMToggleMenuItem;
import oracle.sysman.emSDK.view.topology.EMTopologyBean;

public class EMTopologyMenuCommand extends EMNavigationMenuCommand {
    @Override
    public EMMenuCommandResult execute(EMContext emContext) {
        String strCommandID = getId();
        // compareTo returning 0 means an exact string match; a null id would throw
        // NullPointerException here.
        if (strCommandID.compareTo("topology_viewer_toolbar") == 0) {
            getTopologyModelBean().setShowToolbar(!getTopologyModelBean().isShowToolbar());
        } else if (strCommandID.compareTo("topology_viewer_autorefresh") == 0) {
            getTopologyModelBean().setAutoRefresh(!getTopologyModelBean().getAutoRefresh());
        } else if (strCommandID.compareTo("topology_viewer_navigator") == 0) {
            // no action for the navigator command
        } else if (strCommandID.compareTo("topology_viewer_hierarchical_topdown") == 0) {
            // The two hierarchical layouts are set as a pair, so after either command exactly one
            // of top-down and left-right is on.
            getTopologyModelBean().setShowTopdown(true);
            getTopologyModelBean().setShowLeftright(false);
        } else if (strCommandID.compareTo("topology_viewer_hierarchical_leftright") == 0) {
            getTopologyModelBean().setShowTopdown(false);
            getTopologyModelBean().setShowLeftright(true);
        }
        // The model is changed before the inherited navigation runs, so anything the parent does
        // sees the new settings.
        EMMenuCommandResult emMenuCommandResult = super.execute(emContext);
        return emMenuCommandResult;
    }

    @Override
    public EMMenuItem getMenuItem(EMContext emContext) {
        EMMenuItem menuItem = super.getMenuItem(emContext);
        // Only toggle items carry a selected state; any other menu item is returned just as the
        // parent built it.
        if (menuItem instanceof EMToggleMenuItem) {
            String strCommandID = getId();
            EMToggleMenuItem emToggleMenuItem = (EMToggleMenuItem) menuItem;
            if (strCommandID.compareTo("topology_viewer_toolbar") == 0) {
                emToggleMenuItem.setSelected(getTopologyModelBean().isShowToolbar());
            } else if (strCommandID.compareTo("topology_viewer_navigator") == 0) {
                emToggleMenuItem.setSelected(getTopologyModelBean().isShowNavigator());
            } else if (strCommandID.compareTo("topology_viewer_find") == 0) {
                emToggleMenuItem.setSelected(getTopologyModelBean().isShowFind());
            } else if (strCommandID.compareTo("topology_viewer_hierarchical_topdown") == 0) {
                emToggleMenuItem.setSelected(getTopologyModelBean().getShowTopdown());
            } else if (strCommandID.compareTo("topology_viewer_hierarchical_leftright") == 0) {
                emToggleMenuItem.setSelected(getTopologyModelBean().getShowLeftright());
            } else if (strCommandID.compareTo("topology_viewer_autorefresh") == 0) {
                emToggleMenuItem.setSelected(getTopologyModelBean().getAutoRefresh());
            }
        }
        return menuItem;
    }

    public EMTopologyObject getTopologyModelBean() {
        return EMTopologyBean.getActiveModel();
    }
}
