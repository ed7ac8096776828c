/*
 * Backs the schedule step of the database upgrade flow, sharing its state through a schedule page
 * model fetched from the EM object store. initializeData fills a break-point drop-down from the
 * schedule state's step list and sets the CVU options. The handlers flip the break-point enabled
 * and locked flags and record the chosen step. saveData writes the schedule and a BREAK_POINT
 * condition name into the procedure configuration. A software library entity selector is also
 * prepared, filtered before its dialog opens, and its single returned component's internal path is
 * stored as the CVU choice.
 */
package oracle.sysman.db.provupgrade.ui.view;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.sysman.db.provcommon.pojo.beans.DbProvSwlibProvisionContext;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.DbProvCommonProcedureConfigData;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provupgrade.model.beans.InstanceStepData;
import oracle.sysman.db.provupgrade.model.states.ScheduleState;
import oracle.sysman.db.provupgrade.ui.pagemodel.DbUpgradeSchedulePageModel;
import oracle.sysman.db.provupgrade.ui.pagemodel.DbUpgradeTrainPageModelBean;
import oracle.sysman.db.provupgrade.ui.util.DbUpgradeUIUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.swlib.pojo.EntitySelParam;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.component.search.ORFilter;
import oracle.sysman.emSDK.swlib.component.search.SearchManager;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.LaunchEvent;
import org.apache.myfaces.trinidad.event.ReturnEvent;

public class DbUpgradeScheduleView extends DbUpgradeBasePageViewBean
{

    /**
     * Taken from the page model at construction; saveData writes the schedule and the BREAK_POINT
     * variable into it.
     */
    private DbProvCommonProcedureConfigData procDataBean = null;

    private DbUpgradeSchedulePageModel schPageModel = null;

    private static final Logger logger = Logger.getLogger(DbUpgradeScheduleView.class);

    /**
     * Stays null until buildBreakPoints finds at least one step, so getBreakPoints can return
     * null.
     */
    private List<SelectItem> breakPoints = null;

    private EntitySelParam entitySelParam = null;

    public DbUpgradeScheduleView()
    {
        // The page model must be present and of this type, because the next lines dereference it
        // without a check.
        schPageModel = (DbUpgradeSchedulePageModel) DbProvCommonUIUtil.getEMObject("db_upgrade_schedule_pagemodel", true);
        procDataBean = schPageModel.getProcDataBean();
        DbUpgradeTrainPageModelBean trainBean = schPageModel.getTrainBean();
        if (trainBean != null) {
            trainBean.setUpgBaseViewBean(this);
        }
        // Built at construction so entitySelParam exists before beforeDialogLaunch adds its
        // filters.
        initializeEntitySelParamBean();
    }

    @Override
    public void initializeData()
    {
        buildBreakPoints();
        setCVUOptions();
    }

    private void setCVUOptions()
    {
        ScheduleState scheduleState = schPageModel.getScheduleState();
        scheduleState.setCVUOptions(scheduleState.getRuntimeBean());
    }

    private void buildBreakPoints()
    {

        ScheduleState scheduleState = schPageModel.getScheduleState();
        // The step list is fetched from the runtime bean before it is read below.
        scheduleState.fetchBreakPointsList(scheduleState.getRuntimeBean());
        List<InstanceStepData> stepDetails = scheduleState.getStepDataList();
        // A null or empty step list leaves breakPoints unchanged: null on the first call, or the
        // earlier list on later calls.
        if (stepDetails != null && stepDetails.size() > 0) {
            //Set items in breakpoints drop down list
            breakPoints = new ArrayList<SelectItem>();

            for (InstanceStepData stepData : stepDetails) {
                String displayText = stepData.getStepName();
                // The item value is the InstanceStepData itself, which is why
                // handleBreakPointSelection can cast the new value straight back to that type.
                SelectItem si = new SelectItem(stepData, displayText);
                breakPoints.add(si);
            }

        }
    }

    public void handleLockBreakPoint(ActionEvent ae)
    {
        // Each action inverts the lock flag; saveData later passes this flag when writing
        // BREAK_POINT.
        schPageModel.getScheduleState().setBreakPointLocked(!schPageModel.getScheduleState().isBreakPointLocked());
        AdfUtil.addPartialTarget(schPageModel.getBreakPointsTable());
    }

    public void handleBreakPointSelection(ValueChangeEvent vce)
    {
        // A null event or a cleared selection is ignored, so the current break point stays.
        if (vce != null && vce.getNewValue() != null) {
            InstanceStepData data = (InstanceStepData) vce.getNewValue();
            schPageModel.getScheduleState().setBreakPoint(data);
            // Break point and selected step are set to the same step, so a later disable and
            // re-enable restores this choice.
            schPageModel.getScheduleState().setSelectedStep(data);
            logger.fine("new break point is: " + data.getStepName());
            AdfUtil.addPartialTarget(schPageModel.getBreakPointsTable());
        }
    }

    /**
     * Toggles the break point; when enabled, the selected step becomes the break point,
     * otherwise the break point is cleared.
     *
     * @param vce
     */
    public void handleSetBreakPoint(ValueChangeEvent vce)
    {
        if (vce != null && vce.getNewValue() != null) {
            // The new value is not read; any non-null change flips the flag, so each event must
            // match one user toggle.
            schPageModel.getScheduleState().setBreakPointEnabled(!schPageModel.getScheduleState().isBreakPointEnabled());
            // Example: disabled to enabled makes the selected step, possibly null, the break
            // point; enabled to disabled clears it below.
            if (schPageModel.getScheduleState().isBreakPointEnabled()) {
                schPageModel.getScheduleState().setBreakPoint(schPageModel.getScheduleState().getSelectedStep());
            }
            if (!schPageModel.getScheduleState().isBreakPointEnabled()) {
                schPageModel.getScheduleState().setBreakPoint(null);
            }
            AdfUtil.addPartialTarget(schPageModel.getBreakPointsTable());
            // Both the table and the drop-down are re-rendered after the flag changes.
            AdfUtil.addPartialTarget(schPageModel.getBrkPointDropDown());

        }
    }

    @Override
    public boolean handleDoNext()
    {
        boolean retval = true;
        // Example: break point enabled with no step chosen adds an error and returns false; with
        // break points disabled it always returns true.
        if (schPageModel.getSelectedStep() == null && schPageModel.isBreakPointEnabled()) {
            DbProvCommonUIUtil.addErrorMessage(null, DbUpgradeUIUtil
                    .getDbUpgradeResourceString("DBUPG_NO_STEP_SEL_ERR_MSG_SUMM"), DbUpgradeUIUtil
                    .getDbUpgradeResourceString("DBUPG_NO_STEP_SEL_ERR_MSG_DESC"));
            retval = false;
        }
        return retval;
    }

    @Override
    public void saveData()
    {

        String condName = null;
        // The schedule is written even when there are no steps.
        procDataBean.getProcConfig().setSchedule(schPageModel.getSchedule());
        List<InstanceStepData> stepDataList = schPageModel.getStepDataList();

        // With a null or empty step list, BREAK_POINT is not written at all.
        if (stepDataList != null && stepDataList.size() > 0) {
            InstanceStepData selectedStep = schPageModel.getSelectedStep();
            // An enabled break point with a chosen step uses that step's condition name; any other
            // case falls back to "ALL_STEPS".
            if (schPageModel.isBreakPointEnabled() && selectedStep != null) {
                logger.fine("selected step condition is: " + selectedStep.getStepName());
                condName = selectedStep.getBreakPointConditionName();
            }
            else {
                condName = "ALL_STEPS";
            }
            try {
                // The lock flag goes along with the value, so a locked variable is saved as
                // locked.
                DbProvCommonProcedureUtil.setStringValueToDPVariable(procDataBean.getConfigData(), "BREAK_POINT", condName, schPageModel.isBreakPointLocked());
            }
            catch (LockedVariableException e) {
                String msg = DbUpgradeUIUtil.getDbUpgradeResourceString("DBUPG_LOCK_VAR_MSG_DESC");
                DbProvCommonUIUtil.addErrorMessage(null, msg + e.getMessage(), msg + e.getMessage());
                logger.severe(msg + e.getMessage(), e);
            }

        }

    }

    /**
     * To get the list of break points that are populated in Drop-down
     *
     * @return breakPoints
     */
    public List<SelectItem> getBreakPoints()
    {
        return breakPoints;
    }

    /**
     * Return the location of the image for break points to the JSF page.
     *
     * @return an <code>String</code> object representing the file location
     */
    public String getBreakPointImage()
    {
        return "/images/breakpoints.png";
    }

    private void initializeEntitySelParamBean()
    {
        // A provisioning context is set for the connection and EM user around the selector lookup,
        // and is cleared in finally even when the lookup fails.
        DbProvCommonProcedureUtil dbProvProcUtil = new DbProvCommonProcedureUtil();
        try {
            dbProvProcUtil.setProvisioningContext(EMExecutionContext.getExecutionContext().getConnection(),
                    EMExecutionContext.getExecutionContext().getEMUser());
            entitySelParam = DbProvCommonUtil.geProfileEntitySelectorObject(schPageModel.getConnection());
        }
        catch (SQLException sqle) {
            // On either failure entitySelParam stays at its previous value, null when called from
            // the constructor, and beforeDialogLaunch then adds no filters.
            logger.severe("Before Dialog Launch in Swlib Entity Selector : ", sqle);
        }
        catch (ComponentException e) {
            logger.severe("Before Dialog Launch in Swlib Entity Selector : ", e);
        }
        finally {
            dbProvProcUtil.clearProvisioningContext();
        }
    }

    public void setEntitySelParam(EntitySelParam entitySelParam)
    {
        this.entitySelParam = entitySelParam;
    }

    public EntitySelParam getEntitySelParam()
    {
        return entitySelParam;
    }

    public void beforeDialogLaunch(LaunchEvent launchEvent)
    {
        // The selector dialog needs a provisioning context for the page connection and current EM
        // user.
        ProvisioningRequest.setContext(new DbProvSwlibProvisionContext(schPageModel.getConnection(),
                EMExecutionContext.getExecutionContext().getEMUser()));

        if (null != entitySelParam) {
            SearchManager sm;
            try {
                sm = ComponentManagerFactory.getInstance().getSearchManager();
                ORFilter compFilter = sm.createORFilter();

                // The OR filter holds a single prerequisite filter for the named profile type, set
                // as hidden so the user cannot remove it.
                compFilter.addFilter(DbProvCommonUIUtil.getPrereqCompFilter(sm, "SIHA-SIDB Provisioning Profile"));

                entitySelParam.setHiddenFilters(compFilter, true);
            }

            catch (ComponentException e) {
                // If the search manager fails, the dialog still opens, only without the hidden
                // filter.
                logger.severe("Before Dialog Launch in Swlib Entity Selector : ", e);
            }

        }
    }

    public void returnFromEntitySelector(ReturnEvent re)
    {
        // The context is set again for the return call and cleared in the finally block below.
        ProvisioningRequest.setContext(new DbProvSwlibProvisionContext(schPageModel.getConnection(),
                EMExecutionContext.getExecutionContext().getEMUser()));
        try {
        EntitySelParam param = (EntitySelParam) re.getReturnValue();
        if (param != null) {
            List<ComponentSummary> comps = param.getSelectedComponents();
            // Only a selection of exactly one component is applied; zero or several components are
            // ignored without a message.
            if (null != comps && comps.size() == 1) {
                for (ComponentSummary comp : comps) {
                    try {
                        ComponentManager compMgr = ComponentManagerFactory.getInstance().getComponentManager();
                        if (null != compMgr) {
                            String internalPath = compMgr.getComponentInternalPath(comp.getUrn());
                            compMgr.getComponent(comp.getUrn());
                            // The CVU choice is recorded as the component's internal path, looked
                            // up from its URN.
                            schPageModel.getScheduleState().setSelectedCVUComp(internalPath);
                        }
                    }
                    catch (Exception e) {
                        //Do not need to throw any exception
                        logger.severe("Unable to apply selected component: " + e.getMessage(), e);
                        DbProvCommonUIUtil.addErrorMessage(null, "Unable to apply selected component.", "Unable to apply selected component: " + e.getMessage());
                    }

                }
            }

        }
        }
        finally {
            // Runs whether or not the component lookup succeeded, so the context does not outlive
            // this return.
            ProvisioningRequest.clearContext();
        }
    }

}
