/*
 * Backs an updates view with a filtered, sorted list of updates and a tree model over it, both
 * built lazily from the shared UpdatesViewModel and cached until clearCacheAndRefresh discards
 * them. The name, type and deployment-mode filter values are plain bean properties; changing them
 * has no effect until the caches are cleared, because the getters only rebuild when their field is
 * null. The download count, total size and display flag all read the cached filtered list, so they
 * follow whatever filters were active when it was last built. isListView decides whether the list
 * view or the tree table is refreshed.
 */
package oracle.sysman.core.omsupdatemgr.ui.pagemodel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.data.RichListView;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.sysman.core.common.updatemanager.common.EMUpdateManagerConstants;
import oracle.sysman.core.omsupdatemgr.ui.model.UpdatesViewModel;
import oracle.sysman.core.omsupdatemgr.ui.util.OmsUpdateMgrUtils;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

public class UpdatesViewPageModel {
    
    /**
     * Cached tree over filteredUpdateList; it must be cleared whenever that list is, or the tree
     * keeps showing the old list.
     */
    private TreeModel updatesTreeModel;
    /**
     * Cached result of getFilteredUpdateList; null means it has not been built yet.
     */
    private List<Update> filteredUpdateList;
    private boolean isListView;
    private String updateFilter;
    /**
     * "ALL" turns off this filter; the same holds for deploymentModeFilter.
     */
    private String updateTypeFilter = "ALL";
    private String deploymentModeFilter = "ALL";
    private RichTreeTable treeTable;
    private RichListView listView;
    private RichPanelGroupLayout downloadsReqComp;
    
    public void setUpdatesTreeModel(TreeModel updatesTreeModel) {
        this.updatesTreeModel = updatesTreeModel;
    }
    
    public TreeModel getUpdatesTreeModel() {
        if (this.updatesTreeModel == null) {
            List<Update> filteredList = this.getFilteredUpdateList();
            if (null != filteredList) {
                // Child nodes come from each Update's "children" property. If the filtered list is
                // null, the model stays null and is tried again on the next call.
                this.updatesTreeModel = new ChildPropertyTreeModel(filteredList, "children");
            }
        }
        return this.updatesTreeModel;
    }
    
    public void setFilteredUpdateList(List<Update> filteredUpdateList) {
        this.filteredUpdateList = filteredUpdateList;
    }
    
    public List<Update> getFilteredUpdateList() {
        if (this.filteredUpdateList == null) {
            UpdatesViewModel updViewModel = OmsUpdateMgrUtils.getUpdatesViewModel();
            List<Update> updateList = updViewModel.getUpdateList();
            if (updateList != null) {
                // Filtering works on a new ArrayList, so removals here leave the view model's own
                // list untouched.
                this.filteredUpdateList = new ArrayList<Update>(updateList);
                UpdatesFilterManager<Update> filterMgr = new UpdatesFilterManager<Update>();
                // A null or empty name filter adds no criterion, so every name matches.
                if (this.updateFilter != null && !"".equals(this.updateFilter)) {
                    filterMgr.addFilterCriteria(new UpdateNameFilter(this.updateFilter));
                }
                if (!"ALL".equals(this.updateTypeFilter)) {
                    // The type filter removes entries at once, before the filter manager runs the
                    // name and mode criteria.
                    filterUpdateType(this.filteredUpdateList);
                }
                if (!"ALL".equals(this.deploymentModeFilter)) {
                    EMUpdateManagerConstants.DEPLOYMENT_MODE deploymentMode = EMUpdateManagerConstants.DEPLOYMENT_MODE.get(this.deploymentModeFilter);
                    filterMgr.addFilterCriteria(new DeploymentModeFilter(deploymentMode));
                }
                filterMgr.filter(this.filteredUpdateList);
                // Sorting after filtering means only the remaining entries are ordered, using
                // Update's natural ordering.
                Collections.sort(this.filteredUpdateList);
            }
        }
        return this.filteredUpdateList;
    }
    
    public void setIsListView(boolean isListView) {
        this.isListView = isListView;
    }
    
    public boolean getIsListView() {
        return this.isListView;
    }
    
    public void setUpdateFilter(String updateFilter) {
        this.updateFilter = updateFilter;
    }
    
    public String getUpdateFilter() {
        return updateFilter;
    }
    
    public void setUpdateTypeFilter(String updateTypeFilter) {
        this.updateTypeFilter = updateTypeFilter;
    }
    
    public String getUpdateTypeFilter() {
        return updateTypeFilter;
    }
    
    public void setDeploymentModeFilter(String deploymentModeFilter) {
        this.deploymentModeFilter = deploymentModeFilter;
    }
    
    public String getDeploymentModeFilter() {
        return deploymentModeFilter;
    }
    
    public void setTreeTable(RichTreeTable treeTable) {
        this.treeTable = treeTable;
    }
    
    public RichTreeTable getTreeTable() {
        return treeTable;
    }
    
    public void setListView(RichListView listView) {
        this.listView = listView;
    }
    
    public RichListView getListView() {
        return listView;
    }
    
    public void setDownloadsReqComp(RichPanelGroupLayout downloadsReqComp) {
        this.downloadsReqComp = downloadsReqComp;
    }
    
    public RichPanelGroupLayout getDownloadsReqComp() {
        return downloadsReqComp;
    }
    
    public List<SelectItem> getTypeSelectItems() {
        return OmsUpdateMgrUtils.getTypeSelectItems();
    }
    
    public List<SelectItem> getModeSelectItems() {
        return OmsUpdateMgrUtils.getModeSelectItems();
    }
    
    public boolean getCanDisplayDownloadableUpdatesCount() {
        boolean canDisplay = false;
        UpdatesViewModel updViewModel = OmsUpdateMgrUtils.getUpdatesViewModel();
        // The inventory view never shows the count, whatever is selected.
        if (OmsUpdateMgrUtils.UpdateViewType.INVENTORY != updViewModel.getUpdateViewType()) {
            List<Update> filteredList = this.getFilteredUpdateList();
            // A null update list from UpdatesViewModel leaves nothing selected.
            if (null != filteredList) {
                // Only entries directly in the filtered list are checked here, and the first
                // selected one is enough to return true.
                for (Update upd : filteredList) {
                    if (upd.getSelected()) {
                        canDisplay = true;
                        break;
                    }
                }
            }
        }
        return canDisplay;
    }
    
    public int getDownloadableUpdatesCount() {
        int count = 0;
        // The count runs over the list returned by getTreeNodeAsList for the filtered list. An
        // entry counts only if it is selected and its status is AVAILABLE; for example, three
        // selected entries where one is not AVAILABLE give 2.
        List<Update> childrenAsList = OmsUpdateMgrUtils.getTreeNodeAsList(this.getFilteredUpdateList());
        for (Update upd : childrenAsList) {
            if (upd.getSelected() && EMUpdateManagerConstants.ACTIVITY_STATUS.AVAILABLE == upd.getStatus()) {
                count++;
            }
        }
        return count;
    }
    
    public long getDownloadableUpdatesSize() {
        long downloadableSize = 0L;
        List<Update> childrenAsList = OmsUpdateMgrUtils.getTreeNodeAsList(this.getFilteredUpdateList());
        for (Update upd : childrenAsList) {
            if (upd.getSelected() && EMUpdateManagerConstants.ACTIVITY_STATUS.AVAILABLE == upd.getStatus()) {
                // Adds sizes for the same entries that getDownloadableUpdatesCount counts, summed
                // into a long.
                downloadableSize += upd.getData().getSize();
            }
        }
        return downloadableSize;
    }
    
    public void clearCacheAndRefresh(){
        // Both caches are cleared before the refresh, so the refreshed component rebuilds them
        // with the current filter values.
        this.setFilteredUpdateList(null);
        this.setUpdatesTreeModel(null);
        // reset the selectAll to false
        UpdatesViewModel updViewModel = OmsUpdateMgrUtils.getUpdatesViewModel();
        updViewModel.setSelectAllUpdates(false);
        // Only the component for the current view mode is refreshed.
        if (this.getIsListView()) {
            OmsUpdateMgrUtils.refreshUIComponent(this.getListView());
        } else {
            OmsUpdateMgrUtils.refreshUIComponent(this.getTreeTable());
        }
    }
    
    private void filterUpdateType(List<Update> updateList) {
        Iterator<Update> iter = updateList.iterator();
        // Removal goes through the iterator so the list can shrink during the loop without a
        // ConcurrentModificationException. With the filter "PLUGIN", only entries whose data
        // reports getIsPlugin true remain; any value other than the three checked removes nothing.
        while (iter.hasNext()) {
            Update upd = iter.next();
            if ("PLUGIN_BUNDLE".equals(this.updateTypeFilter) &&
                EMUpdateManagerConstants.CATEGORY.PLUGIN_BUNDLE != upd.getData().getCategory()) {
                iter.remove();
            } else if ("PLUGIN".equals(this.updateTypeFilter) && !upd.getData().getIsPlugin()) {
                iter.remove();
            }else if ("PATCH".equals(this.updateTypeFilter) && !upd.getData().getIsPatch()) {
                iter.remove();
            }
        }
    }
    public static final String BEAN_NAME = "core_omsupdatemgr_pagemodel_updatesview";
}
