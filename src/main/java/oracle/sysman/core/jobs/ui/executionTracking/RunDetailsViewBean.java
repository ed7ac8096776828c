/*
 * Backs the run details page. It holds the execution details popup binding and shows the popup on
 * an action, and it mirrors the selected state of the all-statuses toggle button. It also supplies
 * per-status execution counts for the run. The counts are cached on the page-flow-scoped
 * RunDetailsModelBean: a call that finds the cached map null or empty queries the status-count
 * view object through its iterator binding and stores the result, and later calls reuse it.
 */
package oracle.sysman.core.jobs.ui.executionTracking;

import java.util.Map;

import javax.faces.event.ActionEvent;

import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.sysman.core.jobs.ui.utils.ADFUtils;
import oracle.sysman.core.jobs.uimodel.pageModel.executionTracking.RunDetailsModelBean;
import oracle.sysman.core.jobs.uimodel.view.ExecutionsInARunStatusCountVOImpl;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class RunDetailsViewBean
{

    private RichPopup executionDetailsPopup;
    private boolean allStatusToggleSelected = true;

    /* *
     * Popup METHOD section
     * */

    public void setExecutionDetailsPopup(RichPopup executionDetailsPopup)
    {
        this.executionDetailsPopup = executionDetailsPopup;
    }

    public RichPopup getExecutionDetailsPopup()
    {
        return executionDetailsPopup;
    }

    public void launchExecutionDetailsPopup(ActionEvent actionEvent)
    {
        RichPopup.PopupHints hints = new RichPopup.PopupHints();
        // The popup binding must have been set through setExecutionDetailsPopup first; the hints
        // are left empty, so no alignment or launch options are passed.
        executionDetailsPopup.show(hints);
    }

    public void setAllStatusToggleSelected(boolean allStatusToggleSelected)
    {
        this.allStatusToggleSelected = allStatusToggleSelected;
    }

    public boolean isAllStatusToggleSelected()
    {
        return allStatusToggleSelected;
    }

    public void handleAllToggleClick(ActionEvent actionEvent)
    {
        RichCommandToolbarButton toggleBtn = (RichCommandToolbarButton) actionEvent.getSource();
        // After each click the field holds the button's new selected state, so
        // isAllStatusToggleSelected reports the user's last choice; before any click it is true.
        allStatusToggleSelected = toggleBtn.isSelected();        
    }

    /*
     * This method will return a map with Key as ExecutionStatuses and value as count of executions in that status.
     * E.g. <"Active",123>
     * 
     * */
    public Map<String, Integer> getStatusCountMap()
    {
        Map<String, Integer> statusBucketCount = getRunDetailsPageModel().getStatusBucketCount();
        // An empty map counts as not yet loaded, so a run whose status map comes back empty is
        // queried again on every call.
        if (statusBucketCount == null || statusBucketCount.isEmpty()) {
            DCIteratorBinding binding = ADFUtils.findIterator("ExecutionsInARunStatusCount1Iterator");
            ExecutionsInARunStatusCountVOImpl execStatusCountVO = (ExecutionsInARunStatusCountVOImpl) binding
                    .getViewObject();
            //call VO method here to populate the data in map.
            statusBucketCount = execStatusCountVO
                    .getStatusCountMap(getRunDetailsPageModel().getJobRunId());
            // Storing the map on the page-flow model bean lets it outlive this bean for the rest
            // of the page flow.
            getRunDetailsPageModel().setStatusBucketCount(statusBucketCount);
        }
        return statusBucketCount;
    }

    public RunDetailsModelBean getRunDetailsPageModel()
    {
        // Resolved on every call instead of kept in a field, so each call sees the model bean of
        // the current page flow.
        return (RunDetailsModelBean) AdfUtil.resolveVariable("pageFlowScope.runDetailsModelBean");
    }
}
