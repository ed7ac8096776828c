/*
 * Backing bean for the operation activity table and its tabs. The table's current row gives the
 * exec GUID; for most activities the page model maps it to the GUID to use, and a second page
 * model call turns that into the control flow id. The row also gives a localized status string. On
 * the first render of the page, the first tab is opened and the details section is refreshed
 * unless it is in edit mode.
 */
package oracle.sysman.ai.siteguard.ui.view;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.event.PhaseEvent;
import javax.faces.event.PhaseId;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.layout.RichPanelTabbed;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.ai.siteguard.pojo.plan.OperationActivity;
import oracle.sysman.ai.siteguard.ui.pagemodel.OperationActivityPageModel;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class OperationActivityView {

    /**
     * Simple class name passed to the logger's entering call in onPageLoad.
     */
    private final String className =
        OperationActivityView.class.getSimpleName();
    private static final Logger LOGGER =
           Logger.getLogger(OperationActivityView.class);
           
    public OperationActivityView() {
        super();
    }

    /**
     * Returns null when there is no current row. Otherwise it resolves the exec GUID through
     * getCurrentExecGuid and asks the page model for the matching control flow id.
     */
    public String execControlFlowId() throws PAFException {
        //get from Table --> ExecGuid --> ControlFlowID
        OperationActivity opActivity = getActiveRow();
        if (opActivity == null)
            return null;
        OperationActivityPageModel pageModel =
            ViewUtil.getOperationActivityPageModel();
        return (pageModel.execControlFlowId(getCurrentExecGuid()));
    }

    /**
     * The check is a case-sensitive substring test: an activity named "Precheck Site A" returns
     * its own exec GUID, while any other name has its GUID mapped through the page model.
     */
    public String getCurrentExecGuid() {
        //get from Table --> ExecGuid
        OperationActivity opActivity = getActiveRow();
        if (opActivity == null)
            return null;
        //Healthcheck and Precheck activities use their own exec guid
        String activityName = opActivity.getActivityName();
        if(activityName.contains("Healthcheck") || activityName.contains("Precheck")){
            return(opActivity.getExecGuid());
        }
        OperationActivityPageModel pageModel =
            ViewUtil.getOperationActivityPageModel();
        return (pageModel.getExecGuid(opActivity.getExecGuid()));
    }
    
    /**
     * Formats the row's status for the client locale, or returns null when there is no current
     * row.
     */
    public String getStatusStr() {
        //get from Table --> Status.toString()
        OperationActivity opActivity = getActiveRow();
        if (opActivity == null)
            return null;

        return (opActivity.getStatus().getString(AdfUtil.getClientLocale()));
    }
    
    /**
     * Reads the current row of the table with id "emT:opAcTb", or returns null when that table
     * cannot be found.
     */
    private OperationActivity getActiveRow(){
        RichTable opActivityTable =
            (RichTable)AdfUtil.findComponent("emT:opAcTb");
        if (opActivityTable == null)
            return null;
        return ((OperationActivity)opActivityTable.getRowData());
    }
    
    //
    // operation activity tab auto expand when on page load
    //
    private RichPanelTabbed operationsTabsBean;

    public void setOperationsTabsBean(RichPanelTabbed operationsTabsBean) {
        this.operationsTabsBean = operationsTabsBean;
    }

    public RichPanelTabbed getOperationsTabsBean() {
        return operationsTabsBean;
    }
    
    public void onPageLoad(PhaseEvent phaseEvent) {
        // An anonymous class's getEnclosingMethod yields this method, which gives its name for the
        // log entry.
        final String enclosingMethod =
            new Object() {
            }.getClass().getEnclosingMethod().getName();

        // The entry is logged only when FINER logging is on, so the message string is not built
        // otherwise.
        if (LOGGER.isFinerEnabled()) {
            LOGGER.entering(className, enclosingMethod,
                            new Object[] { "Phase Id >>> " +
                                           phaseEvent.getPhaseId() });
        }

        PhaseId phaseId = phaseEvent.getPhaseId();            
        phaseEvent.getPhaseId();

        // As in the general config page, only the first render of a non-postback request resets
        // the tabs to the first one. The details section is then refreshed unless its page model
        // is in edit mode, so edits in progress are not overwritten.
        if (phaseId.equals(PhaseId.RENDER_RESPONSE) &&
            !AdfFacesContext.getCurrentInstance().isPostback()) {

            if(operationsTabsBean!=null){
            // disclose only the first tab
            List<UIComponent> childUIComponent = operationsTabsBean.getChildren();
            if (childUIComponent != null && childUIComponent.size() > 0) {
                for (int i = 0; i < childUIComponent.size(); i++) {
                    if (childUIComponent.get(i) instanceof
                        RichShowDetailItem) {
                        if (i == 0) {
                            (
                             (RichShowDetailItem)childUIComponent.get(i)).setDisclosed(true);

                        } else {
                            (
                             (RichShowDetailItem)childUIComponent.get(i)).setDisclosed(false);
                        }
                    }
                }
            }
            }
            
            //Refresh the details section unless it is in edit mode
            if(!ViewUtil.getOperationDetailsPageModel().isEditMode())
                ViewUtil.ensureDetailsSectionRefresh();
        }
    }

}
